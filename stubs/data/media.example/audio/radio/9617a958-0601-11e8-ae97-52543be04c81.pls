[playlist]
NumberOfEntries=1
File1=https://media.example/audio/radio/9617a958-0601-11e8-ae97-52543be04c81.mp3
Title1=Mosaique FM
Length1=-1
Version=2
